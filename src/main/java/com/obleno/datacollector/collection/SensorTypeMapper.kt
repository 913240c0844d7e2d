/*
 * Translates Android sensor type codes into SensorType values, returning null for any code not
 * listed.
 */
package com.obleno.datacollector.collection

import android.hardware.Sensor

class SensorTypeMapper {
    // maps sensor type numbers to their SensorType
    fun getSensorTypeName(type: Int): SensorType? {
        // Branches are checked top to bottom and the first equal value wins, so adding a code
        // already listed here would have no effect.
        return when (type) {
            Sensor.TYPE_ACCELEROMETER -> SensorType.ACCELEROMETER
            Sensor.TYPE_MAGNETIC_FIELD -> SensorType.MAGNETIC_FIELD
            Sensor.TYPE_ORIENTATION -> SensorType.ORIENTATION
            Sensor.TYPE_GYROSCOPE -> SensorType.GYROSCOPE
            Sensor.TYPE_LIGHT -> SensorType.LIGHT
            Sensor.TYPE_PRESSURE -> SensorType.PRESSURE
            Sensor.TYPE_TEMPERATURE -> SensorType.TEMPERATURE
            Sensor.TYPE_PROXIMITY -> SensorType.PROXIMITY
            Sensor.TYPE_GRAVITY -> SensorType.GRAVITY
            // TYPE_LINEAR_ACCELERATION yields LINEAR_ACCELEROMETER, so enum names do not always
            // mirror the constant names.
            Sensor.TYPE_LINEAR_ACCELERATION -> SensorType.LINEAR_ACCELEROMETER
            Sensor.TYPE_ROTATION_VECTOR -> SensorType.ROTATION_VECTOR
            Sensor.TYPE_RELATIVE_HUMIDITY -> SensorType.RELATIVE_HUMIDITY
            Sensor.TYPE_AMBIENT_TEMPERATURE -> SensorType.AMBIENT_TEMPERATURE
            Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED -> SensorType.MAGNETIC_FIELD_UNCALIBRATED
            // Raw numbers stand where no Sensor constant is referenced, and the trailing comment
            // names the constant each one is matched against.
            34 -> SensorType.LOW_LATENCY_OFFBODY_DETECT //TYPE_LOW_LATENCY_OFFBODY_DETECT
            35 -> SensorType.ACCELEROMETER_UNCALIBRATED // TYPE_ACCELEROMETER_UNCALIBRATED
            Sensor.TYPE_GAME_ROTATION_VECTOR -> SensorType.GAME_ROTATION_VECTOR
            Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> SensorType.GYROSCOPE_UNCALIBRATED
            Sensor.TYPE_SIGNIFICANT_MOTION -> SensorType.SIGNIFICANT_MOTION
            Sensor.TYPE_STEP_DETECTOR -> SensorType.STEP_DETECTOR
            Sensor.TYPE_STEP_COUNTER -> SensorType.STEP_COUNTER
            Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> SensorType.GEOMAGNETIC_ROTATION_VECTOR
            Sensor.TYPE_HEART_RATE -> SensorType.HEART_RATE
            // Codes 22 to 27 are matched as literal values with no named constant.
            22 -> SensorType.TILT_DETECTOR
            23 -> SensorType.WAKE_GESTURE
            24 -> SensorType.GLANCE_GESTURE
            25 -> SensorType.PICK_UP_GESTURE
            26 -> SensorType.WRIST_TILT_GESTURE
            27 -> SensorType.DEVICE_ORIENTATION
            Sensor.TYPE_POSE_6DOF -> SensorType.POSE_6DOF
            Sensor.TYPE_STATIONARY_DETECT -> SensorType.STATIONARY_DETECT
            31 -> SensorType.HEART_BEAT // HEART_BEAT
            32 -> SensorType.DYNAMIC_SENSOR_META // TYPE_DYNAMIC_SENSOR_META
            Sensor.TYPE_MOTION_DETECT -> SensorType.MOTION_DETECT
            // Codes at 65536 and above are matched as literals. 65538 is listed before 65537,
            // which does not matter because each branch tests equality.
            65536 -> SensorType.INTERNAL_TEMPERATURE // TYPE_INTERNAL_TEMPERATURE
            65538 -> SensorType.DOUBLE_TWIST // TYPE_DOUBLE_TWIST
            65537 -> SensorType.SENSOR_SYNC // TYPE_SENSOR_SYNC
            65539 -> SensorType.DOUBLE_TAP // TYPE_DOUBLE_TAP
            -1000000 -> SensorType.MICROPHONE
            else -> null
        }
    }
}
