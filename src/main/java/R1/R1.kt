package R1

public typealias d_2 = storage.EventStore
