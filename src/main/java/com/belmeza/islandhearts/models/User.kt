/*
 * Holds one user's account, profile, preference and status record as an immutable data class.
 * Every property has a default, so an instance can be built with no arguments and filled in by
 * name.
 */
package com.belmeza.islandhearts.models

/**
 * When createdAt is not passed, it is read from the clock at construction, so two instances built
 * at different moments are unequal even if all else matches; copy() keeps the existing value. age
 * is stored separately and is not computed from the birth fields here.
 */
data class User(
    val uid: String = "",
    val phoneNumber: String = "",
    val firstName: String = "",
    val surname: String = "",
    val birthDay: Int = 0,
    val birthMonth: Int = 0,
    val birthYear: Int = 0,
    val age: Int = 0,
    val gender: String = "",
    val pin: String = "",
    // Location
    val province: String = "",
    val province2: String = "",
    val village: String = "",
    val town: String = "",
    val currentAddress: String = "",
    // Profile
    val work: String = "",
    val school: String = "",
    val bio: String = "",
    val religion: String = "",
    // Preferences
    val intention: String = "",
    val relationshipType: String = "",
    val minAgePref: Int = 18,
    val maxAgePref: Int = 75,
    val ageDealBreaker: Boolean = false,
    // Coordinates
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    // Photos
    val photoUrls: List<String> = emptyList(),
    // Identity
    val identityCategories: List<String> = emptyList(),
    val includeCategories: List<String> = emptyList(),
    val excludeCategories: List<String> = emptyList(),
    // Status
    val accountStatus: String = "active",
    val subscriptionTier: String = "free",
    val photoVerified: Boolean = false,
    val resetAttempts: Int = 0,
    // Referral
    val referralCode: String = "",
    val referredBy: String = "",
    val referralCount: Int = 0,
    // Meta
    val isAdmin: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
