package M1

public interface b_2<T> : w4.a_2<T>
