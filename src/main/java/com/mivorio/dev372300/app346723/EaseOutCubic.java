package com.mivorio.dev372300.app346723;

/**
 * Cubic ease-out easing function.
 */
public final class EaseOutCubic {
  //Modeled off the cubic y = (x - 1)^3 + 1
  public static float interpolate(float input, float range, float duration) {
    // E.g. input 5, duration 10, range 100: x is 0.5, then -0.5, then 0.875, giving 87.5.
    float x = input / duration;
    x -= 1;
    x = x * x * x + 1;
    x = range * x;
    return x;
  }
}
