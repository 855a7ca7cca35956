/*
 * Routes MainFragment's CALL_PHONE requests. callKefuWithCheck calls callKefu at once when the
 * permission is held. Otherwise it stores a pending request carrying the phone number in a static
 * field, then either shows the fragment's rationale or asks the system. onRequestPermissionsResult
 * then either grants the pending request, which calls callKefu with the stored number, or passes
 * the denial to one of the fragment's two denial handlers; in both cases it clears the field.
 */
package com.talririx.beautybest.mvp.main.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainFragmentPermissionsDispatcher {
  
  /**
   * Request code that links the system's result back to this request in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_CALLKEFU = 0;
  
  private static final String[] PERMISSION_CALLKEFU = new String[]{"android.permission.CALL_PHONE"};
  
  /**
   * Only one pending call is kept, so a second PhoneCallEvent arriving before the first result
   * replaces the stored number.
   */
  private static GrantableRequest PENDING_CALLKEFU;
  
  private MainFragmentPermissionsDispatcher() {
  }
  
  static void callKefuWithCheck(MainFragment target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLKEFU)) {
      target.callKefu(phone);
    } else {
      PENDING_CALLKEFU = new CallKefuPermissionRequest(target, phone);
      // Asks the fragment to explain first; its dialog later proceeds with or cancels this pending
      // request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLKEFU)) {
        target.showRationaleForGalary(PENDING_CALLKEFU);       
      } else {
        target.requestPermissions(PERMISSION_CALLKEFU, REQUEST_CALLKEFU);
      }
    }
  }
  
  static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLKEFU:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CALLKEFU != null) {
          PENDING_CALLKEFU.grant();
        } 
      } else {
        // After a denial, a false rationale answer means the user chose not to be asked again. For
        // example, a first plain denial returns true here and leads to the ordinary denied toast.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLKEFU)) {
          target.showNeverAskForWRITE_EXTERNAL_STORAGE();
        } else {
          target.showDeniedForWRITE_EXTERNAL_STORAGE();
        }
      }
      // Cleared whatever the outcome, so a later result cannot replay this number.
      PENDING_CALLKEFU = null;
        break;
      default:
        break;
    }
  }
  
  private static final class CallKefuPermissionRequest implements GrantableRequest {
    
    /**
     * Held weakly so the static pending request does not keep a destroyed fragment alive; each
     * callback returns quietly if the fragment is gone.
     */
    private final WeakReference<MainFragment> weakTarget;
    
    private final String phone;
    
    private CallKefuPermissionRequest(MainFragment target, String phone) {
      this.weakTarget = new WeakReference<MainFragment>(target);
      this.phone = phone;
    }
    
    @Override
    public void proceed() {
      MainFragment target = weakTarget.get();
      if (target == null) return;
      // Proceeding after the rationale sends the real system request, whose result comes back
      // through onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_CALLKEFU , REQUEST_CALLKEFU);
    }
    
    @Override
    public void cancel() {
      MainFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForWRITE_EXTERNAL_STORAGE();
    }

    @Override
    public void grant() {
      MainFragment target = weakTarget.get();
      if (target == null) return;
      target.callKefu(phone);
    }
  }
}
