/*
 * Abstract image-editing screen. It inflates the edit layout and wires the mode, rubber-width and
 * action buttons, plus a two-tab switcher between a black-and-white view and the original image.
 * All actual editing is delegated to subclass hooks working on the shared EditImageView. onCreate
 * fixes the order: views are found first, then the indicator is built, then the black-and-white
 * bitmap is shown. A missing bitmap closes the screen.
 */
package com.callalio.hzhomework.photosearch.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.res.string.ColorRes;
import app.kit.photo.search.DimenRes;
import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.photosearch.upload.ToastUtils;

import me.kareluo.imaging.IMGTextEditDialog;
import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.view.EditImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public abstract class BaseImgEditActivity extends BaseFragActivity implements
        View.OnClickListener, IMGTextEditDialog.Callback, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    protected EditImageView mImgView;

    private RadioGroup mModeGroup;

    private RadioGroup rgRubberWeight;

    /**
     * Widths passed to setRubberWidth by the fine, middle and thick buttons. The middle value is
     * also applied once at the end of initViews.
     */
    private static final float RUBBER_WIDTH_FINE = 20.0f;
    private static final float RUBBER_WIDTH_MIDDLE = 40.0f;
    private static final float RUBBER_WIDTH_THICK = 60.0f;

    /**
     * Tab titles. Index 0 is the black-and-white view and index 1 the original, matching the
     * branch in the title click handler.
     */
    private static final String[] CHANNELS = new String[]{"黑白", "原图"};

    /**
     * Moves the indicator's selection when a title is tapped, since no pager drives it here.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private void initMagicIndicator() {
        MagicIndicator indicator = (MagicIndicator) findViewById(ResourceIds.magic_indicator);// 初始化magicIndicator
        indicator.setBackgroundResource(DrawableRes.photosearch_round_indicator_bg);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // The indicator is a rounded line in the theme green whose size comes from
                // dimension resources. Each title below draws white wherever that line covers its
                // text.
                float height = context.getResources().getDimension(DimenRes.photosearch_navigator_height);
                float radius = context.getResources().getDimension(DimenRes.photosearch_navigator_radius);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(radius);
                indicator.setColors(getResources().getColor(ColorRes.common_09C499));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setTextColor(getResources().getColor(ColorRes.common_09C499));
                simplePagerTitleView.setClipColor(Color.WHITE);
                simplePagerTitleView.setTextSize(30F);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The helper is updated before the bitmap is swapped, so the tab highlight
                        // moves even if the bitmap is missing and the screen then finishes.
                        mFragmentContainerHelper.handlePageSelected(index);

                        if (index == 0) {
                            showBinaryBitmap();
                        } else {
                            showOriginalBitmap();
                        }

                    }
                });

                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(navigator);
        mFragmentContainerHelper.attachMagicIndicator(indicator);
    }

    private void initViews() {

        mImgView = findViewById(ResourceIds.image_canvas);
        mImgView.setPenColor(Color.WHITE);

        mModeGroup = (RadioGroup) findViewById(ResourceIds.rg_modes);
        rgRubberWeight = findViewById(ResourceIds.rg_rubber_weight);

        RadioButton rbDoodle = findViewById(ResourceIds.rb_doodle);
        rbDoodle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Entering doodle mode checks the middle width button. If that button was not
                // already checked, this fires rbMiddle's listener and calls setRubberWidth with
                // 40. Leaving doodle mode clears the width buttons without calling setRubberWidth.
                if (isChecked) {
                    rgRubberWeight.check(ResourceIds.rb_middle);
                } else {
                    rgRubberWeight.clearCheck();
                }
            }
        });

        RadioButton rbFine = findViewById(ResourceIds.rb_fine);
        rbFine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setRubberWidth(RUBBER_WIDTH_FINE);
                }
            }
        });

        RadioButton rbMiddle = findViewById(ResourceIds.rb_middle);
        rbMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setRubberWidth(RUBBER_WIDTH_MIDDLE);
                }
            }
        });

        RadioButton rbThick = findViewById(ResourceIds.rb_thick);
        rbThick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setRubberWidth(RUBBER_WIDTH_THICK);
                }
            }
        });

        RadioButton rbRectangle = findViewById(ResourceIds.rb_rectangle);
        rbRectangle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setRectangle();
                }
            }
        });

        // Gives the canvas a width before any width button is pressed. This runs inside
        // super.onCreate of a subclass, so subclass state set after that call is not yet
        // available.
        setRubberWidth(RUBBER_WIDTH_MIDDLE);

        ((ImageButton) findViewById(ResourceIds.btn_save_image)).setOnClickListener(this);
        ((ImageButton) findViewById(ResourceIds.btn_close_edit)).setOnClickListener(this);
        ((ImageButton) findViewById(ResourceIds.btn_undo)).setOnClickListener(this);
        ((Button) findViewById(ResourceIds.btn_reset)).setOnClickListener(this);
    }

    private void showBinaryBitmap() {
        Bitmap bitmap = getBinaryBitmap();
        // A null bitmap means the image cannot be shown, so an error toast appears and the screen
        // closes. showOriginalBitmap below closes without a toast.
        if (bitmap != null) {
            mImgView.setImageBitmap(bitmap);
        } else {
            ToastUtils.showToast(this, getString(StringIds.show_image_error));
            finish();
        }
    }

    private void showOriginalBitmap() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            mImgView.setImageBitmap(bitmap);
        } else {
            finish();
        }
    }

    /**
     * Called from onCreate and on every tab click, so it may run many times. Returning null from
     * either getter finishes the activity.
     */
    public abstract Bitmap getBinaryBitmap();

    public abstract Bitmap getBitmap();

    @Override
    public abstract void onText(IMGText textItem);


    public abstract void onDoneClick();
    public abstract void onCancelClick();

    public abstract void onClearClick();
    public abstract void onUndoClick();
    public abstract void onModeClick(IMGMode mode);

    /**
     * Called by the width buttons and once during onCreate, before the subclass's own onCreate
     * code after its super call has run.
     */
    public abstract void setRubberWidth(float width);
    public abstract void setRectangle();


    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id to the subclass hooks. Ids not listed are ignored.
        if (view.getId() == ResourceIds.btn_save_image) {
            onDoneClick();
        } else if (view.getId() == ResourceIds.rb_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (view.getId() == ResourceIds.btn_undo) {
            onUndoClick();
        } else if (view.getId() == ResourceIds.btn_reset) {
            onClearClick();
        } else if (view.getId() == ResourceIds.btn_close_edit) {
            onCancelClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up in initViews and initMagicIndicator, because
        // each lookup is used without a null check.
        setContentView(LayoutRes.photosearch_activity_image_edit);

        initViews();

        initMagicIndicator();

        showBinaryBitmap();
    }

    public void updateModeUI() {
        // Modes other than DOODLE and NONE leave the radio group as it is.
        IMGMode mode = mImgView.getMode();
        switch (mode) {
            case DOODLE:
                mModeGroup.check(ResourceIds.rb_doodle);
                break;

            case NONE:
                mModeGroup.clearCheck();
                break;
        }
    }


}
