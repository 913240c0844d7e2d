package com.obleno.interactivead.listener

import com.obleno.interactivead.coupon.CouponListener

/** Follows the detection event handlers of the interactive ads (the members are [CouponListener]'s). */
internal interface InteractivityListener : CouponListener
