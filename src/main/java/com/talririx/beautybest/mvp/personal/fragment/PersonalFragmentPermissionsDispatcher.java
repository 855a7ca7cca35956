/*
 * Runs PersonalFragment.DownLoadImage only while write-storage permission is held. If the
 * permission is already granted the call goes straight through; otherwise a pending request is
 * stored, the fragment's rationale dialog or the system prompt is shown, and the request is
 * finished when the fragment forwards the permission result. The pending request sits in one
 * static field, so a newer request replaces an older one. The request holds the fragment weakly,
 * so its callbacks are skipped once the fragment is gone.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalFragmentPermissionsDispatcher {
    /**
     * The same code is used in requestPermissions and matched in onRequestPermissionsResult;
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_DOWNLOADIMAGE = 3;

    private static final String[] PERMISSION_DOWNLOADIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_DOWNLOADIMAGE;

    private PersonalFragmentPermissionsDispatcher() {
    }

    static void DownLoadImageWithCheck(PersonalFragment target, String url) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADIMAGE)) {
            target.DownLoadImage(url);
        } else {
            PENDING_DOWNLOADIMAGE = new PersonalFragmentPermissionsDispatcher.DownLoadImagePermissionRequest(target, url);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMAGE)) {
                target.showRationaleForGalary(PENDING_DOWNLOADIMAGE);
            } else {
                target.requestPermissions(PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
            }
        }
    }

    /**
     * The download runs only if verifyPermissions finds every result granted. On a denial, a
     * rationale flag of false means the prompt will not be shown again, so the never-ask callback
     * runs instead of the plain denial.
     */
    static void onRequestPermissionsResult(PersonalFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNLOADIMAGE != null) {
                        PENDING_DOWNLOADIMAGE.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMAGE)) {
                        target.showNeverAskForWRITE_EXTERNAL_STORAGE();
                    } else {
                        target.showDeniedForWRITE_EXTERNAL_STORAGE();
                    }
                }
                // Cleared on both outcomes so that a later result cannot replay an old download.
                PENDING_DOWNLOADIMAGE = null;
                break;
            default:
                break;
        }
    }

    /**
     * proceed() asks the system after the rationale dialog, cancel() reports a denial, and grant()
     * runs the download with the saved URL. Each of them does nothing if the fragment has already
     * been collected.
     */
    private static final class DownLoadImagePermissionRequest implements GrantableRequest {
        private final WeakReference<PersonalFragment> weakTarget;

        private final String url;

        private DownLoadImagePermissionRequest(PersonalFragment target, String url) {
            this.weakTarget = new WeakReference<>(target);
            this.url = url;
        }

        @Override
        public void proceed() {
            PersonalFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
        }

        @Override
        public void cancel() {
            PersonalFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForWRITE_EXTERNAL_STORAGE();
        }

        @Override
        public void grant() {
            PersonalFragment target = weakTarget.get();
            if (target == null) return;
            target.DownLoadImage(url);
        }
    }
}
