// Stand-in for PictureSelector's loader type returned by a selector factory: type only.
package com.luck.picture.lib.basic;

public interface b {
}
