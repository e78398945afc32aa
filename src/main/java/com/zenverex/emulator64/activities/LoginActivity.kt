/*
 * Login screen that gives each button, link and third-party icon a LoginClickListener tagged with
 * an index. It also checks the agreement checkbox on request and passes activity results to the
 * UMShare API so third-party sign-in results arrive. It releases that API when the screen is
 * destroyed.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.base.MyCustomAdapt
import com.zenverex.emulator64.databinding.ActivityLoginBinding
import com.zenverex.emulator64.vm.LoginViewModel

class LoginActivity : BaseVMActivity<ActivityLoginBinding, LoginViewModel>(),
    MyCustomAdapt {

    override fun initView() {
        // Indices 0 to 4 go to the two buttons and three links, while both third-party icons share
        // index 5.
        binding.tvButton1.setOnClickListener(LoginClickListener(this,0))
        binding.tvButton2.setOnClickListener(LoginClickListener(this,1))
        binding.tvLink1.setOnClickListener(LoginClickListener(this,2))
        binding.tvLink2.setOnClickListener(LoginClickListener(this,3))
        binding.tvLink3.setOnClickListener(LoginClickListener(this,4))
        arrayOf(binding.ivThirdLogin1,binding.ivThirdLogin2).forEach {it.setOnClickListener(LoginClickListener(this,5))}
   }

    /**
     * Shows the long tip only when the box is unchecked, so a false result always comes with the
     * toast.
     */
    fun checkAgreement(): Boolean{
        if (!binding.cbAgreement.isChecked) ToastUtils.showLong(R.string.login_tip3)
        return binding.cbAgreement.isChecked
    }

   override fun createViewBinding() = ActivityLoginBinding.inflate(layoutInflater)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the share SDK receives authorization results returned to this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

   /**
    * Screen sizing is based on height, with 760 dp as the design size.
    */
   override fun isBaseOnWidth() = false
   override fun getSizeInDp() = 760f
}
