/*
 * Empty marker type; attachMessage takes it, and every class named by ObserverType extends it.
 */
package cn.zenrevik.show.observer;

public interface Observer2 {
}
