package metrics

// Why log events were dropped.
public enum class DropReason { INVALID_PAYLOD }
