// The Open Measurement service script: a placeholder (the OM SDK is a stand-in, see stubs/java/com/obleno/omsdk).
