// Stand-in for Play in-app review's ReviewInfo: the handle of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
