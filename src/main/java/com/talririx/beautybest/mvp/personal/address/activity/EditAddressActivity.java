/*
 * Form for adding a shipping address, or editing one when it is opened with flag 1 and a real id.
 * The region is picked in a three-level bottom-sheet selector: getP loads provinces and opens it,
 * then the selector's data provider calls getCi and getCo for each deeper level and hands the
 * results to its receiver. The chosen region is kept comma-joined in tempSelectAdress, which is
 * the value sent as the location, while the screen shows it without commas. saveData checks the
 * fields and then calls addAddress or editAddress. A successful add, edit or delete posts
 * RefreshAddressEvent and closes the form; any other response code shows the server's message.
 */
package com.talririx.beautybest.mvp.personal.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.DataProvider;
import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.SelectedListener;
import chihane.jdaddressselector.Selector;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshAddressEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.address.AreaSelectInfo;
import com.talririx.beautybest.mvp.model.entity.personal.address.UserAddressInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.et_contact_name)
    ClearableEditText etName;
    @BindView(R.id.et_contact_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_address)
    ClearableEditText etAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    /**
     * Address passed in through the intent in edit mode; it fills the form until the detail
     * request returns.
     */
    private UserAddressInfo.AddressList info;

    /**
     * Filled by the selector's listener, one field per level.
     */
    String province;
    String city;
    String district;

    /**
     * Kept as a field so the selection listener and the close icon can dismiss it; showDialog
     * replaces it each time it runs.
     */
    BottomDialog dialog;

    /**
     * Display form of the picked region with no separators.
     */
    String selectAdress;
    /**
     * Comma-joined region sent as the location. A non-empty value also tells saveData that a
     * region has been chosen. setData seeds it from an existing address.
     */
    String tempSelectAdress;

    /**
     * Number of levels the Selector walks: province, city, district.
     */
    int deep = 3;

    Selector selector;

    /**
     * Options for each level. Each item's id is its index in its list, which lets the data
     * provider look up the previous choice by preId.
     */
    ArrayList<ISelectAble>
            provinceList = new ArrayList<>(),
            cityList = new ArrayList<>(),
            countryList = new ArrayList<>();

    /**
     * 0 means add and 1 means edit. The edit path also needs id to differ from -1.
     */
    private int flag = 0;
    private int id = -1;

    /**
     * The province name is saved at level 1 so the district request at level 2 can include it.
     */
    String tempProvince = "";
    String tempCity = "";

    public static void open(Context context) {
        IntentUtil.startActivity(context, EditAddressActivity.class);
    }

    /**
     * No id is passed, so id stays -1 and the form always behaves as add mode, even if flag is 1.
     */
    public static void StartActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * The address is read back with getSerializableExtra in initEventAndData.
     */
    public static void StartActivity(Activity activity, int flag, int id, UserAddressInfo.AddressList info) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("UserAddressInfo", info);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initEventAndData() {
        flag = getIntent().getIntExtra("flag", 0);
        id = getIntent().getIntExtra("id", -1);

        titleBar.setTitle(flag == 0 ? "添加收货地址" : "编辑收货地址");
        // Edit mode needs both a flag of 1 and a real id. Otherwise the title is the add title and
        // no delete action is set.
        if (flag == 1 && id != -1) {
            info = (UserAddressInfo.AddressList) getIntent().getSerializableExtra("UserAddressInfo");
            if (info != null) {
                // Shows the passed copy at once; getAddress then refetches by id and overwrites
                // the fields with the server's data.
                setData(info);
            }
            getAddress();
            titleBar.setActionText("删除");
            titleBar.setOnBackTitleListener(new BlackStyleBackTitleBar.OnBackTitleListener() {
                @Override
                public void onClickActionText(BlackStyleBackTitleBar titleBar, TextView tvAction) {
                    super.onClickActionText(titleBar, tvAction);
                    // The same check runs again inside the listener, so delete is only sent for an
                    // existing address.
                    if (flag == 1 && id != -1) {
                        deleteAddress();
                    }
                }
            });
        }
    }

    @OnClick({R.id.rl_address, R.id.l_add_address, R.id.tv_save})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                // Region picking starts by loading provinces; the dialog opens only once they
                // arrive.
                getP();
                break;
            case R.id.l_add_address:
                saveData();
                break;
        }
    }

    /**
     * Builds a new Selector each time, with a data provider, a selection listener and a close
     * button, and shows it in a new BottomDialog.
     */
    private void showDialog(final ArrayList<ISelectAble> datas) {
        Selector selector = new Selector(this, deep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(final int currentDeep, final long preId, final DataReceiver receiver) {
                Log.i(TAG, "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);

                // Depth 0 is the first level, so the saved names are reset and the preloaded
                // province list is sent.
                if (currentDeep == 0) {
                    tempProvince = "";
                    tempCity = "";
                    receiver.send(datas);
                } else if (currentDeep == 1) {
                    // preId is the getId of the item picked at the previous level, which is its
                    // index; e.g. picking the third province gives preId 2, so
                    // provinceList.get(2).
                    tempProvince = provinceList.get((int) preId).getName();
                    getCi(provinceList.get((int) preId).getName(), receiver);
                } else if (currentDeep == 2) {
                    // cityList indices match ids in the same way, because getCi clears the list
                    // before refilling it.
                    tempCity = cityList.get((int) preId).getName();
                    getCo(tempProvince, cityList.get((int) preId).getName(), receiver);
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // The position in selectAbles gives the level. A null entry is skipped, so that
                // field keeps its earlier value.
                for (int i = 0; i < selectAbles.size(); i++) {
                    ISelectAble iSelectAble = selectAbles.get(i);
                    if (iSelectAble != null) {
                        if (i == 0) {
                            province = iSelectAble.getName();
                        } else if (i == 1) {
                            city = iSelectAble.getName();
                        } else if (i == 2) {
                            district = iSelectAble.getName();
                        }
                    }
                }
                Log.i(TAG, "----------->province=" + province);
                Log.i(TAG, "----------->city=" + city);
                Log.i(TAG, "----------->district=" + district);

                // E.g. province "P", city "C" and district "D" give selectAdress "PCD" and
                // tempSelectAdress "P,C,D".
                selectAdress = province + city + district;
                tempSelectAdress = province + "," + city + "," + district;
                tvAddress.setText(selectAdress);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The close icon is part of the selector's own view, so its listener is attached here,
        // before the view is placed in the dialog.
        ImageView ivClose = (ImageView) selector.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new BottomDialog(EditAddressActivity.this);
        dialog.init(mContext, selector);
        dialog.show();
    }

    // 获取省份
    public void getP() {
        NetClient.getInstance(mContext).getNetApi2().getProvinceList()
                .compose(RxUtil.<AreaSelectInfo>aTSchedulers())
                .compose(RxUtil.<AreaSelectInfo>dialogSchedulers(this, null))
                .subscribe(new MyObserver<AreaSelectInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final AreaSelectInfo provinces) {
                        // Clearing first makes the ids start at 0 again, so they match the list
                        // indices.
                        provinceList.clear();
                        // An empty province list opens no dialog.
                        if (provinces.getList().size() != 0) {
                            for (int i = 0; i < provinces.getList().size(); i++) {
                                // The anonymous item needs an effectively final copy of the loop
                                // index. The index serves as both its id and its position.
                                final int finalI = i;
                                provinceList.add(new ISelectAble() {
                                    @Override
                                    public String getName() {
                                        return provinces.getList().get(finalI);
                                    }

                                    @Override
                                    public long getId() {
                                        return finalI;
                                    }

                                    @Override
                                    public Object getArg() {
                                        return provinces.getList().get(finalI);
                                    }
                                });
                            }
                            showDialog(provinceList);
                        }
                    }
                });
    }

    // 获取市
    public void getCi(String proviceName, final DataProvider.DataReceiver receiver) {
        NetClient.getInstance(mContext).getNetApi2().getCityList(proviceName)
                .compose(RxUtil.<AreaSelectInfo>aTSchedulers())
                .compose(RxUtil.<AreaSelectInfo>dialogSchedulers(this, null))
                .subscribe(new MyObserver<AreaSelectInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final AreaSelectInfo cityEntities) {
                        // Cleared so the index-based lookup at depth 2 matches this response. If
                        // the list is empty, nothing is sent to the receiver.
                        cityList.clear();
                        if (cityEntities.getList().size() != 0) {
                            for (int i = 0; i < cityEntities.getList().size(); i++) {
                                final int finalI = i;
                                cityList.add(new ISelectAble() {
                                    @Override
                                    public String getName() {
                                        return cityEntities.getList().get(finalI);
                                    }

                                    @Override
                                    public long getId() {
                                        return finalI;
                                    }

                                    @Override
                                    public Object getArg() {
                                        return cityEntities.getList().get(finalI);
                                    }
                                });
                            }
                            // Hands the cities to the selector as the options for the next level.
                            receiver.send(cityList);
                        }
                    }
                });
    }

    // 获取区
    public void getCo(String proviceName, String cityName, final DataProvider.DataReceiver receiver) {
        NetClient.getInstance(mContext).getNetApi2().getBlockList(proviceName, cityName)
                .compose(RxUtil.<AreaSelectInfo>aTSchedulers())
                .compose(RxUtil.<AreaSelectInfo>dialogSchedulers(this, null))
                .subscribe(new MyObserver<AreaSelectInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final AreaSelectInfo countryEntities) {
                        // Same index-as-id scheme as the province and city lists; an empty result
                        // sends nothing to the receiver.
                        countryList.clear();
                        if (countryEntities.getList().size() != 0) {
                            for (int i = 0; i < countryEntities.getList().size(); i++) {
                                final int finalI = i;
                                countryList.add(new ISelectAble() {
                                    @Override
                                    public String getName() {
                                        return countryEntities.getList().get(finalI);
                                    }

                                    @Override
                                    public long getId() {
                                        return finalI;
                                    }

                                    @Override
                                    public Object getArg() {
                                        return countryEntities.getList().get(finalI);
                                    }
                                });
                            }
                            receiver.send(countryList);
                        }
                    }
                });
    }

    /**
     * Fetches the address by the current id. Code 200 refills the form; any other code shows the
     * server's message.
     */
    public void getAddress() {
        NetClient.getInstance(mContext).getNetApi2().getAddressDetail(id)
                .compose(RxUtil.<BaseResponse<UserAddressInfo.AddressList>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<UserAddressInfo.AddressList>>dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse<UserAddressInfo.AddressList>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<UserAddressInfo.AddressList> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            setData(baseResponse.getData());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Also sets id from the address. Location is expected comma-joined; e.g. "P,C,D" keeps that
     * form for saving and shows "PCD". An is_default of 1 checks the box.
     */
    public void setData(UserAddressInfo.AddressList info) {
        id = info.getId();
        tempSelectAdress = info.getLocation();
        tvAddress.setText(info.getLocation().replace(",", ""));
        etName.setText(info.getContact_name());
        etAddress.setText(info.getAddress());
        etPhone.setText(info.getContact_phone());
        cbDefault.setChecked(info.getIs_default() == 1);
    }

    /**
     * Checks name, phone, region and detail address in that order and stops at the first empty one
     * with a toast. Text fields are trimmed, so input made only of spaces counts as empty.
     */
    public void saveData() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUitl.showShort("请输入收货人姓名");
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUitl.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(tempSelectAdress)) {
            ToastUitl.showShort("请选择地区");
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUitl.showShort("请输入详细地址");
        } else {
            // Uses the same edit-mode test as initEventAndData; every other case creates a new
            // address.
            if (flag == 1 && id != -1) {
                editAddress();
            } else {
                addAddress();
            }
        }
    }

    public void addAddress() {
        // The default checkbox is sent as 1 or 0, with trimmed text fields and the comma-joined
        // location.
        NetClient.getInstance(mContext).getNetApi2().addAddress(cbDefault.isChecked() ? 1 : 0
                , etName.getText().toString().trim(), etPhone.getText().toString().trim(), tempSelectAdress, etAddress.getText().toString().trim())
                .compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    public void editAddress() {
        // Builds an x-www-form-urlencoded body by hand. Values are URL-encoded as UTF-8 and keys
        // go in raw. Pairs follow HashMap iteration order, which form bodies do not depend on.
        Map map = new HashMap<String, String>();
        map.put("default", (cbDefault.isChecked() ? 1 : 0) + "");
        map.put("name", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("location", tempSelectAdress);
        map.put("address", etAddress.getText().toString().trim());
        map.put("id", id + "");
        //构造RequestBody
        StringBuffer data = new StringBuffer();
        if (map != null && map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                String value = String.valueOf(val);
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported; keep the raw value otherwise
                }
                // E.g. name "A B" becomes "name=A+B&", because URLEncoder encodes a space as '+'.
                data.append(key).append("=").append(value).append("&");
            }
        }
        // The map always holds six entries, so data is never empty, and this drops only the
        // trailing '&'.
        String jso = data.substring(0, data.length() - 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);

        NetClient.getInstance(mContext).getNetApi2().editAddress(requestBody)
                .compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    public void deleteAddress() {
        // The delete request carries only the id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id + "");

        NetClient.getInstance(mContext).getNetApi2().deleteAddress(map)
                .compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }
}
