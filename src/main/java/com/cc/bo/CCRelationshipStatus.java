/*
 * Names three relationship states, each with an int code; fromInt(101) gives COMPLICATED and an
 * unknown code gives null.
 */
package com.cc.bo;

public enum CCRelationshipStatus {

	SINGLE(100),
    COMPLICATED(101),
    RELATIONSHIP(102);

  private int _type;

  CCRelationshipStatus(int type) {
    this._type = type;
  }

  public int toInt() {
    return _type;
  }

  public static CCRelationshipStatus fromInt(int value) {
    for (CCRelationshipStatus status : values()) {
      if (status.toInt() == value)
        return status;
    }
    return null;
  }

}
