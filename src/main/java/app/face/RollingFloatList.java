package app.face;

import java.util.LinkedList;

public final class RollingFloatList extends LinkedList<Float> {

    public final int capacity = 12;

    /**
     * Thêm phần tử vào cuối danh sách và giữ kích thước cố định.
     *
     * @param element giá trị Float cần thêm
     * @return true nếu thêm thành công
     */
    @Override
    public synchronized boolean add(Float element) {
        // Null, negative, NaN and infinite values are refused and leave the list unchanged.
        if (element == null
            || element < 0f
                || Float.isNaN(element)
                || Float.isInfinite(element))
            return false;

        super.add(element);

        // Keeps only the newest 12 values by dropping the oldest first.
        while (size() > capacity) {
            removeFirst();
        }
        return true;
    }

    /**
     * Trả về trung bình của tất cả giá trị hiện có trong danh sách.
     *
     * @return trung bình; nếu rỗng trả về 0f
     */
    public synchronized float average() {
        if (isEmpty()) {
            return 0f;
        }
        // The sum is kept in a double to limit float rounding.
        double amount = 0;
        for (float i: this) {
            amount += i;
        }

        return (float) (amount / size());
    }

    /**
     * Trung bình (trừ min, max).
     * Nếu số phần tử <= 2 -> trả về trung bình bình thường.
     *
     * @return giá trị trung bình đã loại bỏ min và max
     */
    public synchronized float trimmedMean() {
        int size = size();

        if (size <= 2) {
            return average();
        }

        double totalWithout = 0;
        Float min = Float.MAX_VALUE, max = 0f;

        for (var i: this) {
            totalWithout += i;

            if (i > max) max = i;
            if (i < min) min = i;
        }

        // Removes one minimum and one maximum only. Example: [1, 2, 3, 10] gives (16 − 10 − 1) / 2
        // = 2.5.
        return (float) ((totalWithout - max - min) / (size - 2));
    }
}
