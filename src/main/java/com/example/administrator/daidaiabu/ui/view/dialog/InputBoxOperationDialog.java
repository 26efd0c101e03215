/*
 * Bottom comment-input dialog: an EditText capped at 500 characters with a remaining-count label,
 * a publish button enabled only while the box holds text, and a RadioGroup that switches between
 * keyboard text entry and an image grid. Callers set the reply name, image list and both callback
 * interfaces before logicalOperationsMethod runs, because the hint and the grid adapter are built
 * from them there. Publishing trims the text, dismisses the dialog, then hands the text to
 * DetailsPagePublishedOperationInterfaces. Add, delete and view events from the image adapter go
 * to DetailsOperationImageViewInterfaces. The click handler and the radio listener share
 * rbSubscript and ifClickEdittext to skip re-selecting the current tab and to decide whether to
 * toggle the soft keyboard.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.view.mine.SelectPictureOperationAdapter;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.List;

public class InputBoxOperationDialog extends BaseDialogCreator implements View.OnClickListener, SelectPictureOperationAdapter.ImageOperation {
    private EditText                                   articledetailsFragmentInputboxEt;
    private TextView                                   articledetailsFragmentAlphanumericMonitoringTv;
    private RadioGroup                                 articledetailsFragmentSelectoperationRg;
    private Button                                     articledetailsFragmentPublishedBt;
    private LinearLayout                               articledetails_fragment_images_ll;
    private RecyclerView                               articledetails_fragment_images_rv;
    private SelectPictureOperationAdapter              mSelectPictureOperationAdapter;
    private DetailsOperationImageViewInterfaces        mDetailsOperationImageViewInterfaces;
    private DetailsPagePublishedOperationInterfaces    mDetailsPagePublishedOperationInterfaces;
    /**
     * Image paths shown in the grid; the reference is passed straight to the adapter in
     * logicalOperationsMethod.
     */
    private List<String>                               imgList;
    /**
     * Id of the radio button last handled, compared against each new check so selecting the same
     * option again does nothing.
     */
    private int                                        rbSubscript;
    private String                                     replyName;           //回复评论人的名字（可为null）
    private String                                     commentContent;      //评论的文字内容
    private InputMethodManager                         imm;                 //软键盘管理类
    /**
     * True when the keyboard option was chosen by tapping the input box or by
     * configCheckStateMethod, in which case the radio listener does not toggle the soft keyboard.
     */
    private boolean                                    ifClickEdittext=false;    //是否只是点击了输入框

    public InputBoxOperationDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }


    @Override
    protected void initView(View view) {
        articledetailsFragmentInputboxEt = (EditText) view.findViewById(R.id.articledetails_fragment_inputbox_et);
        articledetailsFragmentAlphanumericMonitoringTv = (TextView) view.findViewById(R.id.articledetails_fragment_alphanumeric_monitoring_tv);
        articledetailsFragmentSelectoperationRg = (RadioGroup) view.findViewById(R.id.articledetails_fragment_selectoperation_rg);
        articledetailsFragmentPublishedBt = (Button) view.findViewById(R.id.articledetails_fragment_published_bt);
        articledetails_fragment_images_ll=(LinearLayout) view.findViewById(R.id.articledetails_fragment_images_ll);
        articledetails_fragment_images_rv=(RecyclerView)view.findViewById(R.id.articledetails_fragment_images_rv);
        // Three-column grid; the decoration below uses the same column count of 3 with a
        // 10dp-dimension gap.
        articledetails_fragment_images_rv.setLayoutManager(new GridLayoutManager(getContext(),3));
        articledetails_fragment_images_rv.addItemDecoration(new SpacesItemDecoration(3,getContext().getResources().getDimensionPixelSize(R.dimen.space_size_10), false));

    }

    @Override
    public int getRootViewId() {
        return R.layout.article_details_bottom_comments_operation_layout;
    }


    public void setImgList(List<String> imgList) {
        this.imgList=imgList;
    }

    public void setmDetailsOperationImageViewInterfaces(DetailsOperationImageViewInterfaces mDetailsOperationImageViewInterfaces) {
        this.mDetailsOperationImageViewInterfaces=mDetailsOperationImageViewInterfaces;
    }


    public void setmDetailsPagePublishedOperationInterfaces(DetailsPagePublishedOperationInterfaces mDetailsPagePublishedOperationInterfaces) {
        this.mDetailsPagePublishedOperationInterfaces=mDetailsPagePublishedOperationInterfaces;
    }


    @Override
    public void logicalOperationsMethod() {
        SpannableString hintSS = null;
        // With a reply name "A" the hint reads "回复A:"; a null or empty name gives the generic
        // prompt.
        if (CommonUtil.notEmpty(replyName)) {
            hintSS=new SpannableString("回复"+replyName+":");
        } else {
            hintSS=new SpannableString("有话不说憋得慌...");
        }
        articledetailsFragmentInputboxEt.setHint(hintSS);

        /**未输入之前发布按钮不可点击*/
        articledetailsFragmentPublishedBt.setEnabled(false);
        // Seeds the last-handled id with whatever button the layout checks initially, so the
        // listener ignores a later check of that same button; this is -1 if none is checked.
        rbSubscript= articledetailsFragmentSelectoperationRg.getCheckedRadioButtonId();     //记录radiobutton点击事件下标

        /**设置输入文字提示文字（当前字数）*/
        articledetailsFragmentInputboxEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing one character enables the button and switches to the published
                // background; deleting back to 0 disables it again.
                if (editable.length()>0) {
                    articledetailsFragmentPublishedBt.setEnabled(true);
                    articledetailsFragmentPublishedBt.setBackgroundResource(R.drawable.rounded_corners_published_background);
                } else {
                    articledetailsFragmentPublishedBt.setEnabled(false);
                    articledetailsFragmentPublishedBt.setBackgroundResource(R.drawable.rounded_corners_unpublished_background);
                }
                // At 480 characters the label reads "还可以输入：20/500字".
                if (editable.length()<=500) {
                    articledetailsFragmentAlphanumericMonitoringTv.setText("还可以输入：" + (500 - editable.length()) + "/" + "500字");
                } else {
                    // Example: pasting to reach 503 characters trims positions 500 to 503. Editing
                    // the Editable inside afterTextChanged re-enters this callback with exactly
                    // 500 characters, which sets the label to 0 remaining. The cursor is then
                    // moved to the end.
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(),"已经到最大字数了！");
                    articledetailsFragmentInputboxEt.setText(editable.delete(500, editable.length()));
                    articledetailsFragmentInputboxEt.setSelection(editable.length());
                }
            }
        });

        /**设置文字和图片的选择切换*/
        articledetailsFragmentSelectoperationRg.setOnCheckedChangeListener(new textAndImagesOperationRadioButtonCheckedListener());

        // The adapter is created only for a non-empty list; otherwise
        // mSelectPictureOperationAdapter stays null and only a log line is written.
        if (CommonUtil.notEmpty(imgList)) {
            mSelectPictureOperationAdapter=new SelectPictureOperationAdapter(getContext(),imgList,this);
            articledetails_fragment_images_rv.setAdapter(mSelectPictureOperationAdapter);
        } else {
            LogUtils.erro("imgList为null！");
        }
    }

    public void setReplyName(String replyName) {
        this.replyName=replyName;
    }


    @Override
    public void setOnClickListener() {
        // Taps on the input box are routed to onClick as well, so tapping it selects the keyboard
        // option.
        articledetailsFragmentPublishedBt.setOnClickListener(this );
        articledetailsFragmentInputboxEt.setOnClickListener(this);
    }


    //点击评论条目弹框默认文字选择
    public void configCheckStateMethod() {
        // The flag is set before check() so the radio listener hides the image panel without
        // toggling the keyboard.
        ifClickEdittext = true;
        articledetailsFragmentSelectoperationRg.check(R.id.articledetails_fragment_selectkeyboard_rb);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.articledetails_fragment_inputbox_et:      //选择文字框
                // Same path as configCheckStateMethod: mark the tap, then select the keyboard
                // option so the image panel is hidden.
                ifClickEdittext = true;
                articledetailsFragmentSelectoperationRg.check(R.id.articledetails_fragment_selectkeyboard_rb);
                break;

            case R.id.articledetails_fragment_published_bt:     //提交按钮
                // The button is enabled for any non-empty text, so input made only of spaces is
                // passed on as an empty string after trim.
                commentContent = articledetailsFragmentInputboxEt.getText().toString().trim();
                // Dismisses before invoking the callback, which must have been set through
                // setmDetailsPagePublishedOperationInterfaces.
                dismiss();     //关闭当前dialog
                mDetailsPagePublishedOperationInterfaces.detailsPagePublishedOperation(commentContent);  //提交当前文字内容
                break;
        }
    }

    /**
     * Shows or hides the image panel and soft keyboard as the text and image options are selected.
     */
    class textAndImagesOperationRadioButtonCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The check against rbSubscript blocks repeat handling when the already active option
            // is checked again, for example by tapping the input box while already in keyboard
            // mode.
            if (rbSubscript==i){
                return;
            }
            switch (i) {
                case R.id.articledetails_fragment_selectkeyboard_rb:  //选择文字框
                    articledetails_fragment_images_ll.setVisibility(View.GONE);
                    // toggleSoftInput flips the keyboard state, so it is only called when the
                    // switch came from the radio button itself and not from a tap on the field.
                    if (!ifClickEdittext) {
                        isShowInputBox();
                    }
                    rbSubscript=i;
                    break;

                case R.id.articledetails_fragment_selectimgs_rb:    //选择图片
                    ishiddenBox();
                    // The flag is cleared so the next switch back to keyboard mode through the
                    // radio button will show the keyboard.
                    ifClickEdittext = false;
                    articledetails_fragment_images_ll.setVisibility(View.VISIBLE);
                    rbSubscript=i;
                    break;
            }
        }

    }

    /**
     *  输入框获取焦点并显示软键盘
     */
    private void isShowInputBox(){
        // Focus is requested first so the keyboard, once toggled, targets this input box.
        articledetailsFragmentInputboxEt.requestFocus();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    private void ishiddenBox(){
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input box's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(articledetailsFragmentInputboxEt.getWindowToken(), 0);
    }

    public void refreshAdapter() {
        // Works only after logicalOperationsMethod has built the adapter from a non-empty image
        // list.
        mSelectPictureOperationAdapter.notifyDataSetChanged();
    }

    //添加图片
    @Override
    public void addImageView() {
        // Forwarded to the callback set through setmDetailsOperationImageViewInterfaces.
        mDetailsOperationImageViewInterfaces.operationAddImage();
    }

    //删除图片
    @Override
    public void deleteImageView(int pointerNumber) {
        // pointerNumber is the adapter's index of the image to remove, passed through unchanged.
        mDetailsOperationImageViewInterfaces.operationDeleteImage(pointerNumber);
    }

    //查看大图
    @Override
    public void seeImageView(int pointerNumber) {
        // pointerNumber is the adapter's index of the image to enlarge, passed through unchanged.
        mDetailsOperationImageViewInterfaces.operationSeeBigImage(pointerNumber);
    }
}
