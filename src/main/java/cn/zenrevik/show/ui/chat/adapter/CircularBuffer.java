/*
 * Fixed-size ring buffer that keeps the most recent items. add writes at tail and, once the buffer
 * is full, moves head past the overwritten oldest entry. get counts positions from head, so
 * position 0 is the oldest item still kept.
 */
package cn.zenrevik.show.ui.chat.adapter;

import cn.zenrevik.show.base.utils.ErrorReporter;

public class CircularBuffer<T> {

    private T[] items;
    private int capacity;

    /**
     * Holds -1 until the first add, then the slot of the oldest kept item.
     */
    private int head = -1;
    /**
     * Slot that the next add writes into.
     */
    private int tail = 0;

    @SuppressWarnings("unchecked")
    public CircularBuffer(int capacity) {
        this.capacity = capacity;
        items = (T[]) new Object[capacity];
    }

    public int size() {
        if (head < 0) {
            return 0;
        }
        // Until the buffer wraps, head stays at 0 and tail - head counts the items; once tail
        // catches up with head, the buffer is full.
        return tail > head ? tail - head : capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public void add(T item) {

        items[tail] = item;

        if (head < 0) {
            // The first item must land in slot 0 so that head can start at 0.
            ErrorReporter.check(tail == 0);
            head = 0;
        } else if (head == tail) {
            // buffer is full: the oldest item is overwritten, so head moves on
            if (++head >= capacity) {
                head = 0;
            }
        }

        if (++tail >= capacity) {
            tail = 0;
        }
    }

    /**
     * With capacity 20 and head 5, positions 0 to 14 read slots 5 to 19 and position 15 reads slot
     * 0.
     */
    public T get(int pos) {
        if (pos < 0 || pos > size()) {
            throw new IndexOutOfBoundsException();
        }
        // pos counts from head and wraps around the end of the array
        return pos <= capacity - head - 1 ? items[head + pos] : items[pos - (capacity - head)];
    }

    /**
     * Demo: 40 adds into 20 slots print 21 to 40; after nine more adds, head and tail sit at 9, so
     * it prints 30 to 49.
     */
    public static void main(String[] args) {

        CircularBuffer<String> buff = new CircularBuffer<>(20);

        for (int i = 1; i <= 20; ++i) {
            buff.add(String.valueOf(i));
        }

        for (int i = 21; i <= 40; ++i) {
            buff.add(String.valueOf(i));
        }

        for (int i = 0; i < 20; ++i) {
            System.out.println(buff.get(i));
        }

        System.out.println();

        for (int i = 41; i < 50; ++i) {
            buff.add(String.valueOf(i));
        }

        for (int i = 0; i < 20; ++i) {
            System.out.println(buff.get(i));
        }
    }
}
