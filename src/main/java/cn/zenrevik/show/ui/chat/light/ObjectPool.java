/*
 * Keeps up to capacity released objects and hands back the most recently released one first; when
 * the pool is empty, acquire falls back to create, which returns null unless a subclass overrides
 * it.
 */
package cn.zenrevik.show.ui.chat.light;

import java.util.ArrayList;

public class ObjectPool<T> {
	private int capacity;
	private ArrayList<T> pool;

	public ObjectPool(final int capacity) {
		this.capacity = capacity;

		pool = new ArrayList<T>(this.capacity);
	}

	public T acquire() {
		if (!pool.isEmpty()) {
			return pool.remove(pool.size() - 1);
		}
		return create();
	}

	public boolean release(T item) {
		if (pool.size() < capacity) {
			pool.add(item);
			return true;
		}
		return false;
	}

	public void clear() {
		pool.clear();
	}

	protected T create() {
		return null;
	}
}
