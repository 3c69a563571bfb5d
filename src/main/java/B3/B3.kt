package B3

// A value made on first use.
public interface a_2<T> : w4.a_2<T>
