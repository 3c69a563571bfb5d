package camera;

// Default target class of a camera option bundle.
public class CameraUseCase {
}
