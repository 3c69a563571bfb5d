package settings;

// Settings a crash controller starts with.
public class AppSettings {
}
