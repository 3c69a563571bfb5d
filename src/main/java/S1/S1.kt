package S1

// Guard.
public open class c_2
