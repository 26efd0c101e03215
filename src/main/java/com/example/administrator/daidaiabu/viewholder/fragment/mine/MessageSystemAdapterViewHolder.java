/*
 * Holds the views of a system-message row whose layout carries a date heading plus seven
 * alternative content styles. The constructor looks up all thirty-eight views at once: each
 * style's parent RelativeLayout and the images and texts that belong to it. Every holder therefore
 * has references to every style, whatever its data needs. Showing one style's container and
 * filling its children is left to the binding code. RecyclerView reuses holders across positions,
 * so a holder may still show the visibility and text set for a different style when it is bound
 * again.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are public and assigned only in the constructor. An id missing from the row layout
 * leaves its field null rather than failing when the holder is built.
 */
public class MessageSystemAdapterViewHolder extends RecyclerView.ViewHolder {
    //总日期标题
    public TextView message_system_adapter_date_tv;
    //样式1的父级Relativelayout
    public RelativeLayout message_system_styleone_rl;
    //样式2的父级Relativelayout
    public RelativeLayout message_system_styletwo_rl;
    //样式3的父级Relativelayout
    public RelativeLayout message_system_stylethree_rl;
    //样式4的父级Relativelayout
    public RelativeLayout message_system_stylefour_rl;
    //样式5的父级Relativelayout
    public RelativeLayout message_system_stylefive_rl;
    //样式6的父级Relativelayout
    public RelativeLayout message_system_stylesix_rl;
    //样式7的父级Relativelayout
    public RelativeLayout message_system_styleseven_rl;



    //样式1的首条日期标题
    public TextView message_system_styleone_title_tv;
    //样式1的首条细节内容
    public TextView message_system_styleone_count_tv;

    //样式2的儿子的总标头图片
    public ImageView message_system_styletwo_countimg_iv;
    //样式2的儿子的总标题
    public TextView message_system_styletwo_title_tv;
    //样式2儿子的文本内容(更加详细)
    public TextView message_system_styletwo_count_tv;

    //样式3的儿子的总标头图片
    public ImageView message_system_stylethree_countimg_iv;
    //样式3的儿子的总标题
    public TextView message_system_stylethree_title_tv;
    //样式3的儿子的文本内容
    public TextView message_system_stylethree_count_tv;
    //样式3的儿子的确认按钮文本内容(确定按钮什么的)
    public TextView message_system_stylethree_operationstate_tv;

    //样式4的儿子的总标头图片
    public ImageView message_system_stylefour_countimg_iv;
    //样式4的儿子的文本内容中头部的图片
    public ImageView message_system_stylefour_articleimg_iv;

    //视频标记
    public ImageView message_system_stylefour_articlevideo_iv;
    //样式4的儿子的总标题
    public TextView message_system_stylefour_title_tv;
    //样式4的儿子的文本内容
    public TextView message_system_stylefour_count_tv;
    //样式4的儿子的带有图片的文本内容的标题
    public TextView message_system_stylefour_articletitle_tv;
    //样式4的儿子的文本内容的发布者
    public TextView message_system_stylefour_author_tv;

    //样式5的儿子的总标头图片
    public ImageView message_system_stylefive_countimg_iv;
    //样式5的儿子的总标题
    public TextView message_system_stylefive_title_tv;
    //样式5的儿子的文章标题
    public TextView message_system_stylefive_count_tv;
    //样式5的被评论的文章标题
    public TextView message_system_stylefive_articletitle_tv;

    //样式6的儿子的总标头图片
    public ImageView message_system_stylesix_countimg_iv;
    //发布项目的图片
    public ImageView message_system_stylesix_projectimg_iv;
    //发布项目成功的总标题
    public TextView message_system_stylesix_title_tv;
    //发布项目成功的文章标题
    public TextView message_system_stylesix_count_tv;
    //发布项目标题
    public TextView message_system_stylesix_projecttitle_tv;

    //样式7的儿子的总标头图片
    public ImageView message_system_styleseven_countimg_iv;
    //样式7的儿子的总标题
    public TextView message_system_styleseven_title_tv;
    //样式7的儿子的文本内容
    public TextView message_system_styleseven_count_tv;

    //样式7的儿子的主编的推荐编辑的昵称
    public TextView message_system_styleseven_upmain_tv;
    //样式7的儿子的文本内容的头像图片
    public CircleImageView message_system_styleseven_upmainheadportrait_iv;



    /**
     * Lookups follow the same group order as the field declarations: the date heading, the seven
     * containers, then the children of styles one to seven in turn.
     */
    public MessageSystemAdapterViewHolder(@NonNull View itemView) {
        super(itemView);

        message_system_adapter_date_tv=itemView.findViewById(R.id.message_system_adapter_date_tv);
        // The seven containers are handles for showing or hiding a whole style at once. The
        // children below are searched from itemView, not from their container. Because
        // findViewById returns the first match, each child id must be unique across the whole row
        // layout for the field to reach the intended style.
        message_system_styleone_rl=itemView.findViewById(R.id.message_system_styleone_rl);
        message_system_styletwo_rl=itemView.findViewById(R.id.message_system_styletwo_rl);
        message_system_stylethree_rl=itemView.findViewById(R.id.message_system_stylethree_rl);
        message_system_stylefour_rl=itemView.findViewById(R.id.message_system_stylefour_rl);
        message_system_stylefive_rl=itemView.findViewById(R.id.message_system_stylefive_rl);
        message_system_stylesix_rl=itemView.findViewById(R.id.message_system_stylesix_rl);
        message_system_styleseven_rl=itemView.findViewById(R.id.message_system_styleseven_rl);

        // Style one has only a title and a detail text, with no header image.
        message_system_styleone_title_tv=itemView.findViewById(R.id.message_system_styleone_title_tv);
        message_system_styleone_count_tv=itemView.findViewById(R.id.message_system_styleone_count_tv);

        // Styles two to seven each begin with a header image looked up under a countimg_iv id,
        // followed by a title and a content text.
        message_system_styletwo_countimg_iv=itemView.findViewById(R.id.message_system_styletwo_countimg_iv);
        message_system_styletwo_title_tv=itemView.findViewById(R.id.message_system_styletwo_title_tv);
        message_system_styletwo_count_tv=itemView.findViewById(R.id.message_system_styletwo_count_tv);

        message_system_stylethree_countimg_iv=itemView.findViewById(R.id.message_system_stylethree_countimg_iv);
        message_system_stylethree_title_tv=itemView.findViewById(R.id.message_system_stylethree_title_tv);
        message_system_stylethree_count_tv=itemView.findViewById(R.id.message_system_stylethree_count_tv);
        // The operation-state text is the one extra view that style three has over style two.
        message_system_stylethree_operationstate_tv=itemView.findViewById(R.id.message_system_stylethree_operationstate_tv);


        // Style four has the most views of any style, seven lookups: a header image, an article
        // image, a video mark and four texts.
        message_system_stylefour_countimg_iv=itemView.findViewById(R.id.message_system_stylefour_countimg_iv);

        message_system_stylefour_articleimg_iv=itemView.findViewById(R.id.message_system_stylefour_articleimg_iv);

        // The video mark is looked up like any other view, and whether it shows is decided where
        // the holder is bound.
        message_system_stylefour_articlevideo_iv=itemView.findViewById(R.id.message_system_stylefour_articlevideo_iv);

        message_system_stylefour_title_tv=itemView.findViewById(R.id.message_system_stylefour_title_tv);
        message_system_stylefour_count_tv=itemView.findViewById(R.id.message_system_stylefour_count_tv);
        message_system_stylefour_articletitle_tv=itemView.findViewById(R.id.message_system_stylefour_articletitle_tv);
        message_system_stylefour_author_tv=itemView.findViewById(R.id.message_system_stylefour_author_tv);


        // Style five adds an article-title text to the header image, title and content.
        message_system_stylefive_countimg_iv=itemView.findViewById(R.id.message_system_stylefive_countimg_iv);
        message_system_stylefive_title_tv=itemView.findViewById(R.id.message_system_stylefive_title_tv);
        message_system_stylefive_count_tv=itemView.findViewById(R.id.message_system_stylefive_count_tv);
        message_system_stylefive_articletitle_tv=itemView.findViewById(R.id.message_system_stylefive_articletitle_tv);


        // Style six has five lookups: a header image, a project image and three texts.
        message_system_stylesix_countimg_iv=itemView.findViewById(R.id.message_system_stylesix_countimg_iv);
        message_system_stylesix_projectimg_iv=itemView.findViewById(R.id.message_system_stylesix_projectimg_iv);
        message_system_stylesix_title_tv=itemView.findViewById(R.id.message_system_stylesix_title_tv);
        message_system_stylesix_count_tv=itemView.findViewById(R.id.message_system_stylesix_count_tv);
        message_system_stylesix_projecttitle_tv=itemView.findViewById(R.id.message_system_stylesix_projecttitle_tv);



        message_system_styleseven_countimg_iv=itemView.findViewById(R.id.message_system_styleseven_countimg_iv);
        message_system_styleseven_title_tv=itemView.findViewById(R.id.message_system_styleseven_title_tv);
        message_system_styleseven_count_tv=itemView.findViewById(R.id.message_system_styleseven_count_tv);
        message_system_styleseven_upmain_tv=itemView.findViewById(R.id.message_system_styleseven_upmain_tv);
        // This field is a CircleImageView, so the layout view with this id must be one, or the
        // assignment throws ClassCastException.
        message_system_styleseven_upmainheadportrait_iv=itemView.findViewById(R.id.message_system_styleseven_upmainheadportrait_iv);

    }
}
