// Stand-in for PictureSelector's CallbackListener: type only.
package listener;

public interface CallbackListener {
}
