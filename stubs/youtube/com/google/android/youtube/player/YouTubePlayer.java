// Stand-in for the YouTube Android Player API's YouTubePlayer, which no package registry serves.
// The app only names it as the type of an unused field in FragmentHome, so it holds nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
}
