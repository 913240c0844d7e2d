package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

public class Meta extends com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.Meta {
}
