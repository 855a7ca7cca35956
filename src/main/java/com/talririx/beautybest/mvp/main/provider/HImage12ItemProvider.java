/*
 * Renders the home list's product-group section, matching marker 5, as a nested vertical
 * RecyclerView. Each bind rebuilds image12List from the products list given at construction. Each
 * product's head_img is converted into a MainInfo.Products.Image by writing it to JSON text with
 * fastjson, parsing that text with org.json, and mapping the result with Gson. The built list is
 * then handed to a new HImage12ItemRvAdapter.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.gson.Gson;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.main.adapter.HImage12ItemRvAdapter;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.Image12Info;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HImage12ItemProvider extends BaseItemProvider<HomeMultipleEntity, BaseViewHolder> {

    /**
     * Cleared at the start of each initRv, so repeated binds never duplicate entries.
     */
    private List<Image12Info> image12List = new ArrayList<>();
    private List<MainInfo.Products> tempImage12List;

    public HImage12ItemProvider(Context context, List<MainInfo.Products> list){
        tempImage12List = list;
        mContext = context;
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_image_layout12;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        initRv(recyclerView);
    }

    public void initRv(RecyclerView recyclerView){
        image12List.clear();
        for (MainInfo.Products image : tempImage12List){

            // getHead_img() must be non-null, because toString is called on it. An empty string
            // gives an Image12Info with no header image.
            if (TextUtils.isEmpty(image.getHead_img().toString())){
                Image12Info image12Info = new Image12Info(image.getBg_color(),image.getTitle(),null,image.getList(),image.getFont_color());
                image12List.add(image12Info);
            } else {
                // If the JSON text is not a JSON object, JSONException is caught and that product
                // is left out, so the built list can be shorter than the products list.
                String fastJson = JSON.toJSONString(image.getHead_img());
                try {
                    JSONObject jsonObject = new JSONObject(fastJson);
                    Gson gson = new Gson();
                    MainInfo.Products.Image imageClass = gson.fromJson(jsonObject.toString(), MainInfo.Products.Image.class);
                    Image12Info image12Info = new Image12Info(image.getBg_color(),image.getTitle(),imageClass,image.getList(),image.getFont_color());
                    image12List.add(image12Info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
        // A new layout manager and adapter are attached on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        HImage12ItemRvAdapter adapter = new HImage12ItemRvAdapter(mContext,R.layout.layout_home_image_layout12_item,image12List);
        recyclerView.setAdapter(adapter);
    }
}
