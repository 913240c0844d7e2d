package com.obleno.datacollector.collection;

/**
 * An enumeration of sensor types, each with its raw string value.
 */
public enum SensorType {
    /**
     ///Represents a microphone.
     */
    MICROPHONE("microphone"),

    /**
     ///Represents an accelerometer.
     */
    ACCELEROMETER("accelerometer"),

    /**
     ///Represents a magnetic field (magnetometer).
     */
    MAGNETIC_FIELD("magnetic_field"),

    /**
     ///Represents an orientation sensor.
     */
    ORIENTATION("orientation"),

    /**
     ///Represents a gyroscope.
     */
    GYROSCOPE("gyroscope"),

    /**
     ///Represents an ambient light sensor.
     */
    LIGHT("light"),

    /**
     ///Represents an ambient air pressure.
     */
    PRESSURE("pressure"),

    /**
     ///Represents a temperature sensor.
     */
    TEMPERATURE("temperature"),

    /**
     ///Represents a proximity sensor.
     */
    PROXIMITY("proximity"),

    /**
     ///Represents a gravity sensor.
     */
    GRAVITY("gravity"),

    /**
     ///Represents a linear acceleration sensor.
     */
    LINEAR_ACCELEROMETER("linear_accelerometer"),

    /**
     ///Represents a rotation vector sensor.
     */
    ROTATION_VECTOR("rotation_vector"),

    /**
     ///Represents a relative humidity sensor.
     */
    RELATIVE_HUMIDITY("relative_humidity"),

    /**
     ///Represents an ambient temperature sensor.
     */
    AMBIENT_TEMPERATURE("ambient_temperature"),

    /**
     ///Represents an uncalibrated magnetic field sensor.
     */
    MAGNETIC_FIELD_UNCALIBRATED("magnetic_field_uncalibrated"),

    /**
     ///Represents a game rotation vector sensor.
     */
    GAME_ROTATION_VECTOR("game_rotation_vector"),

    /**
     ///Represents an uncalibrated gyroscope.
     */
    GYROSCOPE_UNCALIBRATED("gyroscope_uncalibrated"),

    /**
     ///Represents a significant motion detector.
     */
    SIGNIFICANT_MOTION("significant_motion"),

    /**
     ///Represents a step detector.
     */
    STEP_DETECTOR("step_detector"),

    /**
     ///Represents a step counter.
     */
    STEP_COUNTER("step_counter"),

    /**
     ///Represents a geomagnetic rotation vector sensor.
     */
    GEOMAGNETIC_ROTATION_VECTOR("geomagnetic_rotation_vector"),

    /**
     ///Represents a heart rate sensor.
     */
    HEART_RATE("heart_rate"),

    /**
     ///Represents a tilt detector.
     */
    TILT_DETECTOR("tilt_detector"),

    /**
     ///Represents a wake gesture.
     */
    WAKE_GESTURE("wake_gesture"),

    /**
     ///Represents a glance gesture.
     */
    GLANCE_GESTURE("glance_gesture"),

    /**
     ///Represents a pick-up gesture.
     */
    PICK_UP_GESTURE("pick_up_gesture"),

    /**
     ///Represents a wrist tilt gesture.
     */
    WRIST_TILT_GESTURE("wrist_tilt_gesture"),

    /**
     ///Represents a device orientation sensor.
     */
    DEVICE_ORIENTATION("device_orientation"),

    /**
     ///Represents a pose tracking sensor.
     */
    POSE_6DOF("pose_6dof"),

    /**
     ///Represents a stationary detector.
     */
    STATIONARY_DETECT("stationary_detect"),

    /**
     ///Represents a motion detector.
     */
    MOTION_DETECT("motion"),

    /**
     ///Represents a heart beat monitor.
     */
    HEART_BEAT("heart_beat"),

    /**
     ///Represents a dynamic sensor type.
     */
    DYNAMIC_SENSOR_META("dynamic_sensor_meta"),

    /**
     ///Represents a low-latency offbody detector.
     */
    LOW_LATENCY_OFFBODY_DETECT("low_latency_offbody"),

    /**
     ///Represents an accelerometer uncalibrated sensor.
     */
    ACCELEROMETER_UNCALIBRATED("accelerometer_uncalibrated"),

    /**
     ///Represents an internal temperature sensor.
     */
    INTERNAL_TEMPERATURE("internal_temperature"),

    /**
     ///Represents a sensor sync.
     */
    SENSOR_SYNC("sensor_sync"),

    /**
     ///Represents a double twist gesture.
     */
    DOUBLE_TWIST("double_twist"),

    /**
     ///Represents a double tap gesture.
     */
    DOUBLE_TAP("double_tap");

    /**
     * Raw values do not always match constant names: MOTION_DETECT is "motion" and
     * LOW_LATENCY_OFFBODY_DETECT is "low_latency_offbody". Use getRawValue, not name().
     */
    private final String rawValue;

    SensorType(String str) {
        this.rawValue = str;
    }

    /**
     * Returns the raw string value of this sensor type.
     *
     * @return The raw string value of this sensor type.
     */
    public final String getRawValue() {
        return this.rawValue;
    }

    /**
     * Created once when the enum is initialized and shared by all callers.
     */
    public static final SensorTypeMapper Companion = new SensorTypeMapper();
}
