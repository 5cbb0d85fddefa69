/*
 * Builds prompts from user input, sends them to one shared generative model and returns the reply
 * text. Both methods suspend while the request runs and return null on any exception, so callers
 * must treat null as no suggestion. The constructor is private, so getInstance is the only way to
 * reach the object.
 */
package com.belmeza.islandhearts

import com.google.firebase.Firebase
import com.google.firebase.vertexai.vertexAI

class FirebaseAIHelper private constructor() {

    /**
     * Created once per helper and shared by both methods, so every prompt goes to the same model.
     */
    private val generativeModel = Firebase.vertexAI.generativeModel("gemini-1.5-flash")

    /**
     * Generates a friendly bio for a Solomon Island user.
     */
    suspend fun generateBioSuggestion(interests: String): String? {
        val prompt = "Generate a short, friendly dating profile bio for someone from the Solomon Islands " +
                "who is interested in: $interests. Keep it local and authentic."

        return try {
            val response = generativeModel.generateContent(prompt)
            // The reply text can itself be null, so null here does not always mean an exception.
            response.text
        } catch (e: Exception) {
            // Any failure, including network errors, is only printed and then turned into null.
            e.printStackTrace()
            null
        }
    }

    /**
     * Generates an icebreaker message based on the recipient's name.
     */
    suspend fun getChatIcebreaker(userName: String): String? {
        val prompt = "Give me a friendly and respectful icebreaker for a dating app to start a conversation with $userName. " +
                "Use common Solomon Islands greetings if appropriate."

        return try {
            val response = generativeModel.generateContent(prompt)
            response.text
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        @Volatile
        private var instance: FirebaseAIHelper? = null

        fun getInstance(): FirebaseAIHelper {
            // The volatile read skips locking once the instance exists, and the second check
            // inside the lock stops two threads from each constructing one.
            return instance ?: synchronized(this) {
                instance ?: FirebaseAIHelper().also { instance = it }
            }
        }
    }
}
