package com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram;

import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.Meta;

public class APIResponseInstagramMeta extends Meta {
}
