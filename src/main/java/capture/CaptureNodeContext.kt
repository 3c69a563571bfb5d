package capture

// Context handed to traced steps.
public class CaptureNodeContext
