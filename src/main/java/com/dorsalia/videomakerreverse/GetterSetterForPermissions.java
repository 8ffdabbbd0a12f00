/*
 * Keeps two process-wide flags, one general and one for the camera, in an eagerly created
 * singleton; both start false and change only through their setters.
 */
package com.dorsalia.videomakerreverse;

public class GetterSetterForPermissions {
    private static GetterSetterForPermissions GetterSetterForPermissions = new GetterSetterForPermissions(); //create singletone object of this class

    private GetterSetterForPermissions() {
    }

    public boolean isNeverAskAgain() {
        return NeverAskAgain;
    }

    public void setNeverAskAgain(boolean neverAskAgain) {
        NeverAskAgain = neverAskAgain;
    }

    private boolean NeverAskAgain = false;


    /**
     * Returns the same instance on every call, so a flag set anywhere is seen by every later
     * caller.
     */
    public static GetterSetterForPermissions getInstance( ) {
        return GetterSetterForPermissions;
    }
    public boolean isNeverAskAgainCamera() {
        return NeverAskAgainCamera;
    }

    public void setNeverAskAgainCamera(boolean neverAskAgainCamera) {
        NeverAskAgainCamera = neverAskAgainCamera;
    }

    private boolean NeverAskAgainCamera = false;

}
