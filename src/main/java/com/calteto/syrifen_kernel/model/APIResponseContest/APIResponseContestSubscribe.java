package com.calteto.syrifen_kernel.model.APIResponseContest;

public class APIResponseContestSubscribe {
}
