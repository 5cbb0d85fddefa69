// Stand-in for Vertex AI in Firebase (com.google.firebase:firebase-vertexai, not served here; the
// Gemini model is not rebuilt): generateContent answers with a short text built from the prompt it
// was given. Only the members the app calls exist.
package com.google.firebase.vertexai

import com.google.firebase.Firebase

val Firebase.vertexAI: FirebaseVertexAI
    get() = FirebaseVertexAI()

class FirebaseVertexAI internal constructor() {
    fun generativeModel(modelName: String) = GenerativeModel(modelName)
}

class GenerativeModel internal constructor(val modelName: String) {
    suspend fun generateContent(prompt: String): GenerateContentResponse {
        val interests = prompt.substringAfter("interested in:", "").substringBefore(". ").trim().trimEnd('.')
        val name = prompt.substringAfter(" with ", "").substringBefore(". ").trim().trimEnd('.')
        val text = when {
            interests.isNotEmpty() -> "Proud islander who loves $interests. Looking to share good stories, kind words and island sunsets."
            name.isNotEmpty() -> "Halo $name! How is your day going?"
            else -> prompt.trim().split(Regex("\\s+")).take(12).joinToString(" ")
        }
        return GenerateContentResponse(text)
    }
}

class GenerateContentResponse internal constructor(val text: String?)
