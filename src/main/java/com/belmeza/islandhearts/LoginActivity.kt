package com.belmeza.islandhearts

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity()
