/*
 * Maps three user states to int codes 0, 10 and 20; fromInt returns null for any other code.
 */
package com.cc.bo;

public enum CCStatus {

	USER_APPROACHABLE(0),
    USER_WHATEVER(10),
    USER_UNAPPROACHABLE(20);

  private int _type;

  CCStatus(int type) {
    this._type = type;
  }

  public int toInt() {
    return _type;
  }

  public static CCStatus fromInt(int value) {
    for (CCStatus status : values()) {
      if (status.toInt() == value)
        return status;
    }
    return null;
  }

}
