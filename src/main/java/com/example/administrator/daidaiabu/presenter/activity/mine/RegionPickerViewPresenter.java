package com.example.administrator.daidaiabu.presenter.activity.mine;

/**
 * description：RegionPickerView presenter层接口
 */
public interface RegionPickerViewPresenter {
		/**
		 * 获取选择的省市区
		 *
		 * @return 省市区字符串
		 */
		String getPickerViewText();
}
