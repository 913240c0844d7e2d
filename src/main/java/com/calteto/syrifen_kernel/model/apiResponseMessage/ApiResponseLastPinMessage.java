package com.calteto.syrifen_kernel.model.apiResponseMessage;

public class ApiResponseLastPinMessage extends ApiResponseMessages.Message {
}
