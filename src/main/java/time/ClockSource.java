package time;

/** The runtime's clock; callers only check that it is there. */
public class ClockSource {
}
