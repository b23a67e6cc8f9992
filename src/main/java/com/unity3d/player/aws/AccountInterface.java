package com.unity3d.player.aws;

/**
 * Account functions of the backend; none are called.
 */
public interface AccountInterface {
}
