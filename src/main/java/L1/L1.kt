package L1

// Backend registry.
public open class f_2
