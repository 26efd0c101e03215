/*
 * Lists the mood choices offered when signing in, each with an icon, a label and a label colour
 * taken from its bean. Tapping a choice forwards its position to SigninActivity.signinOperation.
 * This happens only while the flag set through setIfSignin equals 1. The adapter must therefore be
 * built with a SigninActivity as its context.
 */
package com.example.administrator.daidaiabu.adapter.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninOperationBean;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninActivity;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.activity.mine.SignInOperationAdapterViewHolder;

import java.util.List;

public class SigninOperationAdapter extends RecyclerView.Adapter<SignInOperationAdapterViewHolder>{

    private Context context;
    private List<SigninOperationBean> mSigninOperationBeanList ;
    private LayoutInflater layoutInflater;
    /**
     * The flag starts at 2, so taps do nothing until the caller sets it to 1. Any value other than
     * 1 keeps taps ignored.
     */
    private int ifSignin = 2;

    public SigninOperationAdapter(Context context, List<SigninOperationBean> mSigninOperationBeanList){
        this.context = context;
        this.mSigninOperationBeanList = mSigninOperationBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setIfSignin(int ifSignin) {
        this.ifSignin = ifSignin;
    }

    @NonNull
    @Override
    public SignInOperationAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.adapter_signin_operation,parent,false);

        SignInOperationAdapterViewHolder viewHolder = new SignInOperationAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInOperationAdapterViewHolder holder, final int position) {

        holder.ivSignOperationItem.setImageResource(mSigninOperationBeanList.get(position).getSigninMoodIcon());
        holder.tvSignOperationItem.setText(mSigninOperationBeanList.get(position).getSigninMoodContent());
        // Color.parseColor accepts a string such as "#RRGGBB" or a known colour name and throws
        // IllegalArgumentException otherwise.
        holder.tvSignOperationItem.setTextColor(Color.parseColor(mSigninOperationBeanList.get(position).getSigninMoodContentColor()));

        // position is fixed when the row is bound, but the flag is read at tap time, so changing
        // the flag takes effect without rebinding.
        holder.llSignOperationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the context passed to the constructor is
                // not a SigninActivity.
                if (ifSignin == 1)
                    ((SigninActivity)context).signinOperation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (CommonUtil.notEmpty(mSigninOperationBeanList))
            return mSigninOperationBeanList.size();

        return 0;
    }
}
