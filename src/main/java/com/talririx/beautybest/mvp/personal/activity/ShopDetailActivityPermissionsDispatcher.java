/*
 * Runs the gallery or camera image pick for ShopDetailActivity only when the needed runtime
 * permissions are granted. Each WithCheck method picks at once if every permission is held. If the
 * system says a rationale is due, it asks the activity to show one; otherwise it sends the system
 * request. The activity must forward its onRequestPermissionsResult here, where the request code
 * selects the flow and the grant results decide between picking, the never-ask message and the
 * denied message.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShopDetailActivityPermissionsDispatcher {

    /**
     * Codes 1 and 2 let onRequestPermissionsResult tell the two flows apart, so they must stay
     * distinct.
     */
    private static final int REQUEST_PICKFROMGALARY = 1;

    private static final String[] PERMISSION_PICKFROMGALARY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_PICKFROMCAMERA = 2;

    /**
     * The camera flow needs storage as well as camera, so granting only one of the two still
     * counts as denied.
     */
    private static final String[] PERMISSION_PICKFROMCAMERA = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};


    private ShopDetailActivityPermissionsDispatcher() {
    }

    static void PickFromGalaryWithCheck(ShopDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKFROMGALARY)) {
            target.PickFromGalary();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKFROMGALARY)) {
            target.showRationaleForGalary(new PickFromGalaryPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICKFROMGALARY, REQUEST_PICKFROMGALARY);
        }
    }

    static void PickFromCameraWithCheck(ShopDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKFROMCAMERA)) {
            target.PickFromCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKFROMCAMERA)) {
            target.showRationaleForCamera(new PickFromCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICKFROMCAMERA, REQUEST_PICKFROMCAMERA);
        }
    }

    /**
     * If permission is denied and no rationale is due, the user is taken to have chosen not to be
     * asked again, so showNeverAsk runs. Otherwise the plain denied message is shown. Unknown
     * request codes fall through to default and are ignored.
     */
    static void onRequestPermissionsResult(ShopDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICKFROMGALARY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.PickFromGalary();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKFROMGALARY)) {
                        target.showNeverAskForGalary();
                    } else {
                        target.showDeniedForGalary();
                    }
                }
                break;
            case REQUEST_PICKFROMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.PickFromCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKFROMCAMERA)) {
                        target.showNeverAskForCamera();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to the activity while its rationale is shown. The weak reference lets a destroyed
     * activity be collected, and both callbacks then return without doing anything.
     */
    private static final class PickFromGalaryPermissionRequest implements PermissionRequest {
        private final WeakReference<ShopDetailActivity> weakTarget;

        private PickFromGalaryPermissionRequest(ShopDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Sends the same permissions and code as the direct path, so the answer arrives in
            // onRequestPermissionsResult like any other request.
            ActivityCompat.requestPermissions(target, PERMISSION_PICKFROMGALARY, REQUEST_PICKFROMGALARY);
        }

        @Override
        public void cancel() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale is treated as a plain denial, not as never-ask.
            target.showDeniedForGalary();
        }
    }

    /**
     * Works like the gallery request object, but uses the camera permission set and request code
     * 2.
     */
    private static final class PickFromCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ShopDetailActivity> weakTarget;

        private PickFromCameraPermissionRequest(ShopDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PICKFROMCAMERA, REQUEST_PICKFROMCAMERA);
        }

        @Override
        public void cancel() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }
    }
}
