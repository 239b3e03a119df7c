package com.facebook.android;

/**
 * Stand-in for the Facebook sign-in client. The app only holds a reference of this type
 * (ColorConnect.getFacebook/setFacebook), so it has no members.
 */
public class Facebook {
}
