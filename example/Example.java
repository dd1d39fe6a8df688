/*
 * Builds three orders and prints BeanUtil's results for copying one order into a view, reading a
 * private field, collecting ids, filtering by status and paging. It then prints a wrapped
 * exception's full message next to ExceptionUtil's shorter form.
 */
import java.util.Arrays;
import java.util.List;

import com.melnelor.bdf.util.base.BeanUtil;
import com.melnelor.bdf.util.base.ExceptionUtil;

/**
 * 示例: 以调用者的方式使用 BeanUtil 和 ExceptionUtil, 并打印它们的结果
 */
public class Example {

    public static class Order {
        private Long id;
        private String status;

        public Order(Long id, String status) {
            this.id = id;
            this.status = status;
        }
    }

    public static class OrderView {
        private Long id;
        private String status;
    }

    public static void main(String[] args) throws Exception {
        List<Order> orders = Arrays.asList(new Order(1L, "PAID"), new Order(2L, "NEW"), new Order(3L, "PAID"));

        // OrderView has no setter or constructor, so copyProperties has to write its private
        // fields directly by matching name.
        OrderView view = BeanUtil.copyProperties(orders.get(1), OrderView.class);
        System.out.println("copied view: id=" + view.id + ", status=" + view.status);
        System.out.println("private field status of order 3: " + BeanUtil.getFieldValue(orders.get(2), "status"));
        System.out.println("all ids: " + BeanUtil.copyPropertyToList(orders, Long.class, "id"));
        System.out.println("ids of PAID orders: "
                + BeanUtil.copyPropertyToList(BeanUtil.filter(orders, "status", "PAID"), Long.class, "id"));
        // Page indexes start at 0, as BeanUtilTest.pagesList shows. Page 1 of size 2 over three
        // orders holds only the third order, so this prints [3].
        System.out.println("page 1 of size 2: "
                + BeanUtil.copyPropertyToList(BeanUtil.getSubList(orders, 1, 2), Long.class, "id"));

        Exception wrapped = new RuntimeException(new IllegalStateException("order 2 is not paid"));
        // The message of a RuntimeException built from a cause is the cause's toString(),
        // "java.lang.IllegalStateException: order 2 is not paid". getMessage strips the class
        // prefix and leaves "order 2 is not paid".
        System.out.println("message: " + wrapped.getMessage());
        System.out.println("short message: " + ExceptionUtil.getMessage(wrapped));
    }
}
