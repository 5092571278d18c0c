package com.lanrator.teacherstudio.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Description: 基类
 */
public class BaseFragment extends Fragment {
}
