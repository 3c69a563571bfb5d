package Q1

// Work scheduler.
public open class d_2
