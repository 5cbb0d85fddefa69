package com.belmeza.islandhearts

import androidx.appcompat.app.AppCompatActivity

class RegisterProfileActivity : AppCompatActivity()
