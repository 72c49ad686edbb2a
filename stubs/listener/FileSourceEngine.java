// Stand-in for PictureSelector's FileSourceEngine: type only.
package listener;

public interface FileSourceEngine {
}
