// Stand-in for Minecraft 1.21.1 net.minecraft.client.OptionInstance: one settable option value.
package net.minecraft.client;
public final class OptionInstance<T> {
    private T value;
    public OptionInstance(T initial) { value = initial; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
}
